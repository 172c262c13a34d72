// Part of src/main/java/app/ellatia/ShortsVideoFragment.kt (end of initData), moved out unchanged: it
// receives events through ShortsDataEventHandler / ShortsDataEventReceiver, which exist nowhere and
// have no counterpart (which event and what the Shorts tab does with it is not known).
package app.ellatia

        // 接收事件
        val dataHandler = ShortsDataEventHandler(1, null)
        val tags = arrayOf<String>()
        val lifeEvent = Lifecycle.Event.ON_DESTROY
        /**
         * ON_DESTROY is given as the scope's end event, which ties the receiver launched here to
         * this fragment's lifecycle. An empty tag array is passed along with the handler.
         */
        ChannelScope(this, lifeEvent).launch(block = ShortsDataEventReceiver(tags, dataHandler, null))
