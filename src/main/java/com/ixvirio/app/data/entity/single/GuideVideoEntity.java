package com.ixvirio.app.data.entity.single;

/**
 * The guide video as the server describes it.
 */
public class GuideVideoEntity {
}
