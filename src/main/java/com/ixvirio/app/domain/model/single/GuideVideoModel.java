package com.ixvirio.app.domain.model.single;

/**
 * The guide video.
 */
public class GuideVideoModel {
}
