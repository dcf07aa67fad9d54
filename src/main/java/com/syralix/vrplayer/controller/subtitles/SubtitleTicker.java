package com.syralix.vrplayer.controller.subtitles;

/**
 * One step of the subtitle clock; each run reposts itself for the next cue time.
 */
class SubtitleTicker implements Runnable {
    final SubtitlesManager manager;

    SubtitleTicker(SubtitlesManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Nothing is reposted when disabled or without cues, so the chain stops until start is
        // called.
        if(manager.enabled && manager.cues.size() != 0) {
            long playerTime = (long) manager.controller.getPosition();
            long lastCueTime = 0;
            long nextCueTime;

            if(manager.currentIndex > 0) {
                lastCueTime = manager.cues.get(manager.currentIndex-1).getTime();
            }

            // Past the last cue: wait there until the player moves back before it
            if(manager.currentIndex == manager.cues.size()) {
                if(playerTime >= lastCueTime) {
                    manager.handler.postDelayed(this, 500);
                    return;
                }
                manager.currentIndex = manager.findCueIndex(playerTime);
            }

            nextCueTime = manager.cues.get(manager.currentIndex).getTime();
            // End of the current cue: start of the following cue, or the media duration for the last one
            long cueEnd = (manager.currentIndex + 1 < manager.cues.size() ?
                    manager.cues.get(manager.currentIndex + 1).getTime() :
                    (long) manager.controller.getDuration());

            // CueTime <= PlayerTime <= CueFinish
            if (playerTime >= nextCueTime && playerTime <= cueEnd)
            {
                final String display = manager.cues.get(manager.currentIndex).getText();
                manager.dispatchText(display);

                // The current cue's text is sent before the index advances, so the next run
                // compares against the following cue.
                manager.currentIndex++;

                manager.handler.postDelayed(this,  (nextCueTime-playerTime) );
            }
            // The player is between the previous cue and the next one: wait for the next cue
            else if ((playerTime < nextCueTime) && (playerTime >= lastCueTime))
            {
                // Removed before posting so only one instance stays queued.
                manager.handler.removeCallbacks(this);
                manager.handler.postDelayed(this, nextCueTime - playerTime);
            }

            // The player has moved elsewhere: look up the cue for the current time
            else
            {
                // Handles a seek; findCueIndex gives 0 when the position is before the first cue.
                manager.currentIndex = manager.findCueIndex(playerTime);
                nextCueTime = manager.cues.get(manager.currentIndex).getTime();
                manager.handler.postDelayed(this, nextCueTime-playerTime);
            }
        }
    }

}
