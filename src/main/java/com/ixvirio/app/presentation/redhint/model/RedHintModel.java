package com.ixvirio.app.presentation.redhint.model;

/**
 * The red hint of a sticker pack's category; the same hint as
 * {@link com.ixvirio.app.presentation.remind.model.RedHintModel}.
 */
public class RedHintModel extends com.ixvirio.app.presentation.remind.model.RedHintModel {
}
