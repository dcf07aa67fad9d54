/*
 * A single callback, onRefresh, taking no arguments.
 */
package com.syralix.vrplayer.controller;

public interface RefreshListener 
{
    void onRefresh();
}
