/*
 * An empty final class: it declares no fields or methods.
 */
package com.syralix.vrplayer;

public final class Constants
{
}
