/*
 * A Runnable that posts CONNECTION_CONFIRM_COMPLETE to the controller's handler each time it runs.
 */
package com.dalnolio.digitalNote;

class DelayedStatusMessage implements Runnable {
    //The controller instance, to make the callback
    final DigitalNoteController controller;

    DelayedStatusMessage(DigitalNoteController digitalNoteController) {
        this.controller = digitalNoteController;
    }

    @Override
    public void run() {
        controller.mHandler.sendEmptyMessage(DigitalNoteController.CONNECTION_CONFIRM_COMPLETE);

    }
}
