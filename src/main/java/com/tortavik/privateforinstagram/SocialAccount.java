/*
 * Holds one row of the social table (username, network code and row id), with getters for the id
 * and the username only.
 */
package com.tortavik.privateforinstagram;

public class SocialAccount {

    String username;
    String network;
    int id;

    public SocialAccount(String username, String network, int id) {
        this.username = username;
        this.network = network;
        this.id = id;
    }

    public int getId() {
        return id;
    }
    
 	public String getUsername() {
        return username;
    }

}
