/*
 * Five recording states: idle, recording, pause, stop and finish.
 */
package com.mivorix.mechanism.entity;

/**
 * 录制状态
 */

public enum RecordTeacherState {
    IDLE, RECORDING, PAUSE, STOP, FINISH
}
