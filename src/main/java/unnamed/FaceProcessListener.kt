package unnamed

import com.faceunity.core.enumeration.FUAIProcessorEnum

/**
 * Hears the beauty video processor ([VideoProcessManager]): how many faces (or bodies, hands) the
 * tracking of a processor found in a frame, and the render rate (frames per second and the cost of
 * one frame in ms).
 */
interface FaceProcessListener {

    fun onProcessResult(type: FUAIProcessorEnum, count: Int)

    fun onFrameStats(fps: Double, cost: Double)
}
