// app/stats/DeferredAction.kt kinds 0-2: copies of AppLog aggregation, drake scope and StateLayout internals; nothing calls them.
            0 -> {
                // Each target gets its own database name, for example "main" gives
                // "applog-aggregation-main".
                val dbPath = "applog-aggregation-" + target as String
                // extra must be a Context and payload a Looper. A wrong type in either throws
                // ClassCastException before the cache or aggregation is built.
                IAggregation.newInstance(MetricsSQLiteCache(extra as Context, dbPath), payload as Looper)
            }
                    1 -> {
                        // A null owner skips registering the observer, but the action still
                        // returns Unit.
                        val host = target as LifecycleOwner?
                        host?.lifecycle?.addObserver(
                            `AndroidScope$1$1`(extra as androidx.lifecycle.m_2, payload as LifecycleBoundScope)
                        )
                        Unit
                    }
                    2 -> {
                        try {
                            // StateLayout.f is given the layout, the requested status and payload.
                            // Its result is the view that is shown and wired below.
                            val placeholderView = StateLayout.f(target as StateLayout, extra as LayoutStatus, payload)
                            // b maps each status to its StatusInfo. It is only read here, and the
                            // filtered copy is what gets iterated.
                            val previousMap = (target as StateLayout).b
                            // Every state view except the one being shown
                            val filteredMap = linkedMapOf<LayoutStatus, StatusInfo>()
                            for (entry in previousMap) {
                                // Example: with four stored states and extra ERROR, the other
                                // three are copied in their original order, since linkedMapOf
                                // keeps insertion order.
                                if (entry.key != extra as LayoutStatus) {
                                    filteredMap[entry.key] = entry.value
                                }
                            }
                            // Among the other states, only the view for the current status is
                            // hidden, so the requested view is never hidden here.
                            for (entry in filteredMap) {
                                // status is read on every pass. When it equals extra, that view
                                // was already left out by the filter, so nothing is hidden.
                                if (entry.key == (target as StateLayout).status) {
                                    ((target as StateLayout).stateChangedHandler as DefaultStateChangedHandler).javaClass
                                    // Only visibility changes. The view stays attached, so a later
                                    // switch back is caught by the indexOfChild check and reused.
                                    entry.value.view.visibility = View.GONE
                                }
                            }
                            ((target as StateLayout).stateChangedHandler as DefaultStateChangedHandler).javaClass
                            // An existing child is reused rather than added again, because addView
                            // throws for a view that already has a parent.
                            if ((target as StateLayout).indexOfChild(placeholderView) != -1) {
                                placeholderView.visibility = View.VISIBLE
                            } else {
                                (target as StateLayout).addView(placeholderView)
                            }
                            // Only EMPTY and ERROR views get click listeners, throttled by
                            // clickThrottle milliseconds. Ids not found in the view are skipped.
                            if (extra as LayoutStatus == LayoutStatus.EMPTY || extra as LayoutStatus == LayoutStatus.ERROR) {
                                // StateLayout.e supplies the ids to wire. When it returns null, no
                                // listener is attached.
                                val buttonIds = StateLayout.e(target as StateLayout)
                                if (buttonIds != null) {
                                    for (id in buttonIds) {
                                        // findViewById searches only placeholderView and its
                                        // descendants, so matching ids elsewhere in the layout are
                                        // not wired.
                                        val button = placeholderView.findViewById<View>(id)
                                        if (button != null) {
                                            // Each found button gets its own DebounceClickListener
                                            // wrapping DispatchLambda with target and kind 6.
                                            // setOnClickListener replaces any earlier listener on
                                            // that button.
                                            button.setOnClickListener(
                                                DebounceClickListener(
                                                    (target as StateLayout).clickThrottle,
                                                    TimeUnit.MILLISECONDS,
                                                    DispatchLambda(target, 6)
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                            // Callbacks are chosen by ordinal, so reordering LayoutStatus changes
                            // which one runs. A null callback is skipped.
                            when ((extra as LayoutStatus).ordinal) {
                                // Example: a status with ordinal 2 runs the callback from
                                // StateLayout.c with the shown view and payload.
                                0 -> StateLayout.d(target as StateLayout)?.invoke(placeholderView, payload)
                                1 -> StateLayout.b(target as StateLayout)?.invoke(placeholderView, payload)
                                2 -> StateLayout.c(target as StateLayout)?.invoke(placeholderView, payload)
                                3 -> StateLayout.a(target as StateLayout)?.invoke(placeholderView, payload)
                            }
                            (target as StateLayout).g = extra as LayoutStatus
                        } catch (crash: Exception) {
                            // Any failure is logged and swallowed. Steps already done stay
                            // applied, and g keeps its old status.
                            Log.e((target as StateLayout).javaClass.simpleName, "", crash)
                        }
                        // This is reached after the try, whether it finished or an Exception was
                        // caught and logged.
                        Unit
                    }
