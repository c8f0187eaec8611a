// Stand-in for the FaceUnity Nama SDK core (com.faceunity:core, not served): the kinds of AI processor whose
// tracking results the renderer reports.
package com.faceunity.core.enumeration;

public enum FUAIProcessorEnum {
    FACE_PROCESSOR,
    HUMAN_PROCESSOR,
    HAND_GESTURE_PROCESSOR
}
