/*
 * Gson type token for reading JSON into ArrayList<PCMessage>.
 */
package com.albelix.personalComm;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MessageListTypeToken extends TypeToken<ArrayList<PCMessage>> {
    public MessageListTypeToken() {}
}
