/*
 * Singly linked FIFO: enqueue appends at tail, and dispatchHead requests the head without removing
 * it.
 */
package unnamed

class TaskQueue {

    @JvmField
    var head: QueuedTask? = null

    @JvmField
    var tail: QueuedTask? = null

    fun enqueue(task: QueuedTask) {
        if (head == null) head = task
        tail?.next = task
        tail = task
    }

    fun dispatchHead() {
        head?.request()
    }
}
