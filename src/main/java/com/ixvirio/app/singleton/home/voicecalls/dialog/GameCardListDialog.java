package com.ixvirio.app.singleton.home.voicecalls.dialog;

import android.support.v7.app.AppCompatDialogFragment;

/**
 * Adds nothing to AppCompatDialogFragment. All its behaviour is inherited.
 */
public class GameCardListDialog extends AppCompatDialogFragment {
}
