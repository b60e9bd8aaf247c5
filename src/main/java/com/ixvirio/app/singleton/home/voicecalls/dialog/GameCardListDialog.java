/*
 * Declares an empty dialog fragment with no behaviour beyond its base class.
 */
package com.ixvirio.app.singleton.home.voicecalls.dialog;

import androidx.appcompat.app.AppCompatDialogFragment;

public class GameCardListDialog extends AppCompatDialogFragment {
}
