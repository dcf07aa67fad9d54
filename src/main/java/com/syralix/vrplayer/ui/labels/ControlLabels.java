/*
 * Holds default English texts for the player controls as mutable public fields: one per button,
 * per projection (plane to cylinder), per format (mono, side by side, over under), plus pass
 * through and help.
 */
package com.syralix.vrplayer.ui.labels;

public class ControlLabels {

  public String calibrateLabel = "calibrate";
  public String playLabel = "play";
  public String pauseLabel = "pause";
  public String rewindLabel = "rewind";
  public String fastForwardLabel = "fast forward";
  public String previousLabel = "previous";
  public String nextLabel = "next"; 
  public String planeLabel = "plane";
  public String sphereLabel = "sphere";
  public String domeLabel = "dome";
  public String fullDomeLabel = "full dome";
  public String cubeLabel = "cube";
  public String cylinderLabel = "cylinder";
  public String monoLabel = "mono";
  public String sideBySideLabel = "side by side";
  public String overUnderLabel = "over under";
  public String passThroughLabel = "pass through";
  public String helpLabel = "help";

}
