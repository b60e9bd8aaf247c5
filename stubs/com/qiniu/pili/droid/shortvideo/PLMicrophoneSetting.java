package com.qiniu.pili.droid.shortvideo;

/**
 * Stand-in for Qiniu PLDroid short video's microphone setting (closed vendor SDK, not served); the
 * recorder takes it as given.
 */
public class PLMicrophoneSetting {
}
