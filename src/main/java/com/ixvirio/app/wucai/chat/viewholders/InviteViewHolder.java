package com.ixvirio.app.wucai.chat.viewholders;

/**
 * Invite (attest) bubble; the sent and received kinds differ only by layout.
 */
public abstract class InviteViewHolder extends BaseViewHolder {
}
