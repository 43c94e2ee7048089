/*
 * Keeps a companion horizontal scroll view in step with the grid's horizontal scroll, and turns
 * repeated touches against one horizontal border into a month change. Each touch at the left or
 * right edge records the time since the previous border touch in a queue of at most 15 events.
 * Once the queue is full, evaluateQueue decides whether to call Client.showPrevMonth or
 * showNextMonth and then clears the state. onDestroy drops the detector and client, after which
 * touches change nothing and return false.
 */
package com.milabex.lib

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import java.util.Date
import java.util.LinkedList
import java.util.Queue

/**
 * Listen Touch event on Scroller, when we reach end of the list, it calls the parent to change the month.
 *
 */
class GridOnTouchListener(gestureDetector: GestureDetector, client: Client) : View.OnTouchListener {

    private var gestureDetector: GestureDetector? = gestureDetector
    private var client: Client? = client
    private val maxTime: Int = 2000
    private val queueSize: Int = 15
    private val queue: Queue<GridScrollEvent> = LinkedList()
    private var lastYPosition: Int = 0
    private var lastMoveToBorder: Long = 0
    private var minTime: Int = 0


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        client?.daysScrollView?.scrollTo(v.scrollX, 0)
        val totalScrollWidth = client?.totalScrollWidth ?: 0
        val isLeft = v.scrollX <= 0
        val isRight = (v.scrollX + v.width) >= totalScrollWidth && totalScrollWidth > 0
        if (isLeft || isRight) {
            val currentTime = Date().time
            val delta = currentTime - lastMoveToBorder
            // The streak continues only if the previous border touch was within 2000 ms and the
            // vertical offset has not changed since then. The first touch after a reset sees a
            // huge delta, because lastMoveToBorder is 0.
            if (delta <= maxTime && minTime <= delta && lastYPosition == v.scrollY) {
                addEvent(delta, isLeft)
                evaluateQueue()
            } else {
                queue.clear()
            }
            lastMoveToBorder = currentTime
            lastYPosition = v.scrollY
        } else {
            queue.clear()
        }
        client?.refreshAfterScroll()
        return gestureDetector != null && gestureDetector!!.onTouchEvent(event)

    }

    private fun evaluateQueue() {
        if (queue.size == queueSize) {
            val first = queue.first()
            val other = queue.firstOrNull { it.isLeftBorder != first.isLeftBorder }
            val resetDeltaTime = other == null
            val mid = queue.count { it.timeDiff in 300..maxTime }
            val low = queue.count { it.timeDiff < 60 }
            // A month change needs 15 events on the same border, more than 12 of them under 60 ms,
            // and 1 to 7 of them in the 300 to 2000 ms range. For example, 13 fast events plus 2
            // in that range switch the month. Deltas from 60 to 299 ms count toward neither group.
            val reset = low <= 12 || mid >= 8 || mid < 1
            if (!reset && resetDeltaTime) {
                resetState()
                if (first.isLeftBorder) {
                    client?.showPrevMonth()
                } else {
                    client?.showNextMonth()
                }
            }
        }
    }

    private fun resetState() {
        queue.clear()
        lastYPosition = 0
        lastMoveToBorder = 0
    }

    fun onDestroy() {
        gestureDetector = null
        client = null
    }

    private fun addEvent(delta: Long, left: Boolean) {
        // Drops the oldest event, so the queue holds at most queueSize entries.
        if (queue.size >= queueSize) {
            queue.poll()
        }
        queue.add(GridScrollEvent(delta, left))
    }

    interface Client {
        fun showNextMonth()
        fun showPrevMonth()
        fun refreshAfterScroll()
        val totalScrollWidth: Int
        val daysScrollView: HorizontalScrollView?
    }
}
