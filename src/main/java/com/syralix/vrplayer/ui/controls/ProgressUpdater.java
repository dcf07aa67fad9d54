/*
 * Polls every 100 ms by reposting itself on the owner's handler, updating progress only once the
 * player reports it is prepared.
 */
package com.syralix.vrplayer.ui.controls;

class ProgressUpdater implements Runnable
{

  final PlayerControlView owner;

  ProgressUpdater(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void run()
  {
    if (owner.playerController.isPlayerPrepared())
    {
      owner.updateProgress();
    }

    owner.handler.postDelayed(this, 100);
  }
}
