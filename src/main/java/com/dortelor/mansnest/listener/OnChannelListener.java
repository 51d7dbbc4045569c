package com.dortelor.mansnest.listener;

/**
 * Callbacks of the channel edit dialog.
 */
public interface OnChannelListener {
    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);
}
