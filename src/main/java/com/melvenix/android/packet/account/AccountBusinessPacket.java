/*
 * Builds the user-detail GET packet, passing the user id as the "id" query parameter.
 */
package com.melvenix.android.packet.account;

import com.melvenix.android.network.HttpClientKDCommonGetPacket;

public class AccountBusinessPacket {

    public static HttpClientKDCommonGetPacket showUser(String id) {
        HttpClientKDCommonGetPacket packet = new HttpClientKDCommonGetPacket("/openapi/user/show");
        packet.setParam("id", id);
        return packet;
    }
}
