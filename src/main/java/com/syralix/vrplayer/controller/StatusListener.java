/*
 * Receives a status message as a single string.
 */
package com.syralix.vrplayer.controller;

public interface StatusListener 
{
    void onStatus(String status);
}
