// Left out of src/main/java/app/ui/SystemUtils.kt: members that copy library internals (AppLog's
// system-property reader, Material's icon tinting and clickable state, AndroidX core's font-family
// parser and status-bar helpers, coroutines/executor singletons and debug strings) built on
// obfuscated internals (p8.*, app.stats.{d3_2, f4_2, r1_2}, a1.b_2, h1.*, y.*, s3.*, y0.*, yd.*, ve.*).
// No app code calls them (app/stats/RomInfoCollector, itself an AppLog copy, calls getSysProp).
// Kept here unchanged.

import app.stats.d3_2
import app.stats.f4_2
import app.stats.r1_2

    /**
     * REMOVED_TASK and CLOSED_EMPTY are built with the same second argument, 1, and differ only in
     * their name string.
     */
    @JvmField
    val REMOVED_TASK = p8.v0_2("REMOVED_TASK", 1)
    @JvmField
    val CLOSED_EMPTY = p8.v0_2("CLOSED_EMPTY", 1)
    /**
     * pool holds one d3_2 built with the argument 3, and every reader of the field gets that same
     * instance.
     */
    @JvmField
    val pool = d3_2(3)

    /**
     * Returns the f4_2.a value when it is non-empty. Otherwise it runs "getprop <key>" and returns
     * the first output line. The result is "" for an empty key or a failed exec, and null when the
     * command prints nothing.
     */
    @JvmStatic
    fun getSysProp(key: String?): String? {
        // TextUtils.isEmpty treats null and "" alike, so either result from f4_2.a falls through
        // to the exec path.
        var v: String? = f4_2.a(key)
        if (!TextUtils.isEmpty(v)) {
            return v
        }
        // This reset means a null from f4_2.a never reaches the caller, and a null or empty key
        // returns "" without running anything.
        v = ""
        if (!TextUtils.isEmpty(key)) {
            var br: BufferedReader? = null
            try {
                // exec(String) splits the command on whitespace, so a key that contains spaces
                // becomes extra arguments to getprop.
                val proc: Process = Runtime.getRuntime().exec("getprop $key")
                br = BufferedReader(
                    InputStreamReader(proc.inputStream),
                    1024
                )
                // Only the first line is read, and the process is destroyed right after without
                // waiting for it to exit.
                v = br.readLine()
                proc.destroy()
            } catch (t: Throwable) {
                // Any failure, including an IOException from exec, is logged, and v keeps "".
                LoggerImpl.global().error("getSysPropByExec error", t)
            } finally {
                // r1_2.Q runs on every path and gets br, which is still null when exec threw
                // before the reader was built.
                r1_2.Q(br)
            }
        }
        return v
    }

    /**
     * The drawable is mutated first so that changes to it stay off other drawables sharing its
     * constant state.
     */
    @JvmStatic
    fun applyIconTint(
        textInputLayout: TextInputLayout,
        iconView: CheckableImageButton,
        stateful: ColorStateList?,
        mode: PorterDuff.Mode?
    ) {
        // With no drawable nothing changes: icon stays null, it matches iconView.drawable, and no
        // image is set.
        var icon = iconView.drawable
        if (icon != null) {
            icon = icon!!.mutate()
            // A null or non-stateful list skips the state merge and goes to a1.b_2.h below
            // unchanged.
            if (stateful != null && stateful!!.isStateful()) {
                // The layout's states come first and the icon's are appended. For example,
                // [focused] plus [checked] gives [focused, checked], so one colour lookup sees
                // both.
                val layoutState = textInputLayout.drawableState
                val iconState = iconView.drawableState
                val state: IntArray =
                    Arrays.copyOf(layoutState, layoutState.size + iconState.size)
                System.arraycopy(iconState, 0, state, layoutState.size, iconState.size)
                // When no entry in the list matches the combined state, the list's default colour
                // is used.
                val newColor = stateful.getColorForState(state, stateful.defaultColor)
                a1.b_2.h(
                    icon,
                    ColorStateList.valueOf(
                        newColor
                    )
                )
            } else {
                a1.b_2.h(
                    icon,
                    stateful
                )
            }
            // a1.b_2.i is called only for a non-null mode, so a null mode leaves the drawable's
            // mode as this method found it.
            if (mode != null) {
                a1.b_2.i(
                    icon,
                    mode
                )
            }
        }
        // mutate() may return the same instance. The image is only reset when a new drawable came
        // back.
        if (iconView.drawable !== icon) {
            iconView.setImageDrawable(icon)
        }
    }

    @JvmStatic
    fun setLightStatusBar(window: Window, dark: Boolean) {
        // The branch splits at API 30 (R); older releases take the h1.b2_2 path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // dark is passed on unchanged, so its meaning is set by the h1 helpers and not here.
            h1.c2_2.a(window, dark)
        } else {
            h1.b2_2.a(window, dark)
        }
    }

    /**
     * Lazy creation with a second null check under the class lock. Threads racing past the first
     * check still create only one instance.
     */
    @JvmStatic
    fun getDefaultExecutor(): y.a_2 {
        val instance: y.a_2
        if (y.a_2.c != null) {
            instance = y.a_2.c
        } else {
            // The check is repeated here because another thread may have created the instance
            // while this one waited.
            synchronized(y.a_2::class.java) {
                if (y.a_2.c == null) {
                    y.a_2.c = y.a_2(0)
                }
            }
            // The field is read again after the lock so that every caller gets the instance from
            // whichever thread created it.
            instance = y.a_2.c
        }
        return instance
    }

    @JvmStatic
    fun getSharedDispatcher(): y.e_2 {
        // This uses the same double-checked creation as getDefaultExecutor, with y.e_2.d as the
        // cached field and the y.e_2 class as the lock.
        val instance: y.e_2
        if (y.e_2.d != null) {
            instance = y.e_2.d
        } else {
            synchronized(y.e_2::class.java) {
                if (y.e_2.d == null) {
                    y.e_2.d = y.e_2()
                }
            }
            instance = y.e_2.d
        }
        return instance
    }

    @JvmStatic
    fun isDefaultState(state: s3.h_2?): Boolean {
        // Kotlin's == on a null state is true only when s3.h_2.c is also null, so a null state
        // normally gives false.
        return state == s3.h_2.c
    }

    @JvmStatic
    fun getLazyInstance(): y.f_2 {
        // This is the same pattern again, cached in y.f_2.d and locked on y.f_2.
        val instance: y.f_2
        if (y.f_2.d != null) {
            instance = y.f_2.d
        } else {
            synchronized(y.f_2::class.java) {
                if (y.f_2.d == null) {
                    y.f_2.d = y.f_2()
                }
            }
            instance = y.f_2.d
        }
        return instance
    }


    @JvmStatic
    @Throws(XmlPullParserException::class, IOException::class)
    fun parseFontFamily(parser: XmlResourceParser, resources: Resources): y0.d_2? {
        var tag: String
        var type: Int
        // next() skips text and other non-start events before the first element, and a document
        // with no elements stops at END_DOCUMENT.
        do {
            type = parser.next()
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)
        // A document that reaches END_DOCUMENT without any element throws here.
        if (type != XmlPullParser.START_TAG) {
            throw XmlPullParserException("No start tag found")
        }
        // require throws unless the first element is named font-family.
        parser.require(XmlPullParser.START_TAG, null, "font-family")
        tag = parser.name
        return if (tag != "font-family") {
            skipSubTree(parser)
            null
        } else {
            // The family's attributes are read from the root element's attribute set through the
            // FontFamily styleable.
            val array = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamily)
            val authority =
                array.getString(R.styleable.FontFamily_fontProviderAuthority)
            val providerPackage =
                array.getString(R.styleable.FontFamily_fontProviderPackage)
            val query =
                array.getString(R.styleable.FontFamily_fontProviderQuery)
            // Missing values take defaults: certsId 0, strategy 1 and timeout 500. The four string
            // values may be null.
            val certsId =
                array.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0)
            val strategy = array.getInteger(
                R.styleable.FontFamily_fontProviderFetchStrategy,
                1
            )
            val timeoutMs = array.getInteger(
                R.styleable.FontFamily_fontProviderFetchTimeout, 500
            )
            val systemFontFamilyName =
                array.getString(R.styleable.FontFamily_fontProviderSystemFontFamily)
            // The TypedArray is recycled once all values are copied out, before any child is read.
            array.recycle()
            // All three values must be present for this branch. The family's children are then
            // skipped and only the attributes are used.
            if (authority != null && providerPackage != null && query != null) {
                while (parser.next() != XmlPullParser.END_TAG) {
                    skipSubTree(parser)
                }
                // loadFontCerts runs inside the parse, so a malformed certificate string makes the
                // whole parse throw.
                return y0.g_2(
                    e1.c_2(
                        authority,
                        providerPackage,
                        query,
                        loadFontCerts(resources, certsId)
                    ), strategy, timeoutMs, systemFontFamilyName
                )
            }
            // Otherwise every <font> child becomes one entry. Children with other names are
            // skipped whole.
            val fonts: MutableList<y0.f_2> = ArrayList()
            // Each child is consumed up to its own end tag before the next read, so the first
            // END_TAG seen here closes the family itself.
            while (parser.next() != XmlPullParser.END_TAG) {
                // Text between the <font> children is ignored.
                if (parser.eventType != XmlPullParser.START_TAG) {
                    continue
                }
                tag = parser.name
                if (tag != "font") {
                    skipSubTree(parser)
                    continue
                }
                val fontAttributes = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamilyFont)
                // Each attribute prefers the app-namespace form and falls back to the android:
                // form, so either spelling works.
                val weightStyleId =
                    if (fontAttributes.hasValue(R.styleable.FontFamilyFont_fontWeight)) {
                        R.styleable.FontFamilyFont_fontWeight
                    } else {
                        R.styleable.FontFamilyFont_android_fontWeight
                    }
                // The weight is 400 when neither form of the attribute is set.
                val weight = fontAttributes.getInt(weightStyleId, 400)
                val styleId =
                    if (fontAttributes.hasValue(R.styleable.FontFamilyFont_fontStyle)) {
                        R.styleable.FontFamilyFont_fontStyle
                    } else {
                        R.styleable.FontFamilyFont_android_fontStyle
                    }
                // Style is true only for the value 1; a missing attribute counts as 0.
                val style = 1 == fontAttributes.getInt(styleId, 0)
                val ttcIndexAttrId =
                    if (fontAttributes.hasValue(R.styleable.FontFamilyFont_ttcIndex)) {
                        R.styleable.FontFamilyFont_ttcIndex
                    } else {
                        R.styleable.FontFamilyFont_android_ttcIndex
                    }
                val variationSettingsAttrId =
                    if (fontAttributes.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)) {
                        R.styleable.FontFamilyFont_fontVariationSettings
                    } else {
                        R.styleable.FontFamilyFont_android_fontVariationSettings
                    }
                val variationSettings: String? = fontAttributes.getString(variationSettingsAttrId)
                // ttcIndex is 0 when unset, and variationSettings is null when unset.
                val ttcIndex = fontAttributes.getInt(ttcIndexAttrId, 0)
                val resourceAttrId =
                    if (fontAttributes.hasValue(R.styleable.FontFamilyFont_font)) {
                        R.styleable.FontFamilyFont_font
                    } else {
                        R.styleable.FontFamilyFont_android_font
                    }
                // Both the resource id and the string form come from the same attribute.
                val resourceId = fontAttributes.getResourceId(resourceAttrId, 0)
                val filename = fontAttributes.getString(resourceAttrId)
                // The array is recycled after every value is copied out and before the child's
                // content is read.
                fontAttributes.recycle()
                // This consumes the rest of the <font> element up to its end tag.
                while (parser.next() != XmlPullParser.END_TAG) {
                    skipSubTree(parser)
                }
                // Entries keep the order of the <font> elements in the file.
                fonts.add(
                    y0.f_2(
                        filename, weight, variationSettings, ttcIndex, resourceId, style
                    )
                )
            }
            // A family with no <font> children yields null.
            return if (fonts.isNotEmpty()) y0.e_2(fonts.toTypedArray()) else null
        }
    }

    @JvmStatic
    fun loadFontCerts(resources: Resources, certsId: Int): List<List<ByteArray>> {
        // An id of 0 means no certificates are declared.
        if (certsId == 0) return emptyList()

        // obtainTypedArray throws Resources.NotFoundException for an id that is not an array
        // resource.
        val typedArray = resources.obtainTypedArray(certsId)
        val result: MutableList<List<ByteArray>> = ArrayList()

        try {
            // The finally block still recycles the array on this early return.
            if (typedArray.length() == 0) {
                return emptyList()
            }

            // The result of y0.c_2.a on entry 0 chooses the layout. When it is 1, each entry
            // references its own string array. Otherwise certsId is read directly as one string
            // array.
            if (y0.c_2.a(typedArray, 0) == 1) {
                // multi-certs
                for (j in 0 until typedArray.length()) {
                    // Entries whose reference is 0 are skipped. Each remaining string array
                    // becomes one set of certificates.
                    val certsArrayId = typedArray.getResourceId(j, 0)
                    if (certsArrayId != 0) {
                        val certStrings = resources.getStringArray(certsArrayId)
                        val currentCerts: MutableList<ByteArray> = ArrayList()
                        for (certString in certStrings) {
                            // Each string is Base64-decoded. Malformed input throws
                            // IllegalArgumentException.
                            currentCerts.add(Base64.decode(certString, Base64.DEFAULT))
                        }
                        // A referenced array with no strings still adds an empty set.
                        result.add(currentCerts)
                    }
                }
            } else {
                // A plain string array is read as a single set.
                val certStrings = resources.getStringArray(certsId)
                val currentCerts: MutableList<ByteArray> = ArrayList()
                for (certString in certStrings) {
                    currentCerts.add(Base64.decode(certString, Base64.DEFAULT))
                }
                // For example, an array of two Base64 strings gives a result with one set of two
                // byte arrays.
                result.add(currentCerts)
            }
        } finally {
            typedArray.recycle()
        }

        return result
    }

    @JvmStatic
    fun tintIcon(
        textInputLayout: TextInputLayout,
        iconView: CheckableImageButton,
        stateful: ColorStateList?
    ) {
        // There is no plain-list path and no mode here. Only a stateful list changes the icon,
        // using the same layout-then-icon state merge as applyIconTint.
        val icon: Drawable? = iconView.drawable
        // Without a drawable or a stateful list the icon is left as is.
        if (iconView.drawable != null && stateful != null && stateful!!.isStateful()) {
            val layoutState = textInputLayout.drawableState
            val iconState: IntArray = iconView.drawableState
            val state: IntArray =
                Arrays.copyOf(layoutState, layoutState.size + iconState.size)
            System.arraycopy(iconState, 0, state, layoutState.size, iconState.size)
            val newColor: Int = stateful!!.getColorForState(state, stateful!!.getDefaultColor())
            // The mutated drawable is always set back on the view, even when mutate() returned the
            // same instance.
            val thisIconMutate = icon?.mutate()
            a1.b_2.h(
                    thisIconMutate, ColorStateList.valueOf(
                    newColor
                )
            )
            iconView.setImageDrawable(thisIconMutate)
        }
    }

    @JvmStatic
    fun CheckableImageButton.updateClickableState(clickListener: View.OnLongClickListener?) {
        // The click state is read from this button through h1.t0_2.a, while the long-click
        // listener is taken from the argument rather than from the view.
        val hasClickListener: Boolean = h1.t0_2.a(this)
        val hasLongClickListener = (clickListener != null)
        // The button is focusable if it has either a click or a long-click listener. Clickable and
        // pressable follow only the click listener.
        val focusable = (hasClickListener || hasLongClickListener)

        setFocusable(focusable)
        setClickable(hasClickListener)
        setPressable(hasClickListener)
        // For example, a long-click listener with no click listener gives focusable true,
        // clickable and pressable false, and long-clickable true.
        setLongClickable(hasLongClickListener)

        // The value passed to h1.u0_2.s follows focusable: 1 when any listener is present, 2 when
        // there is none.
        h1.u0_2.s(this, if (focusable) 1 else 2)
    }


    @JvmStatic
    fun toDebugString(continuation: yd.d_2): String {
        // ve.g_2 instances use their own toString(). Others print as "<toString>@<hex>".
        return if (continuation is ve.g_2) {
            continuation.toString()
        } else {
            // A throwing toString or identityHex is caught, and the failure goes to y.g_2.v. When
            // ud.i_2.a finds an exception in the result, the string falls back to "<class
            // name>@<hex>" so that no exception escapes.
            try {
                "${continuation}@${identityHex(continuation)}"
            } catch (e: Throwable) {
                y.g_2.v(e)
            }.let { res ->
                val exception = ud.i_2.a(res)
                (if (exception != null) "${continuation::class.java.name}@${identityHex(continuation)}" else res) as String
            }
        }
    }


    @JvmStatic
    fun getMainHandlerDispatcher(): y.d_2 {
        val instance: y.d_2
        // Created once, on first use, and bound to the main looper.
        if (y.g_2.a != null) {
            instance = y.g_2.a
        } else {
            synchronized(y.g_2::class.java) {
                if (y.g_2.a == null) {
                    y.g_2.a = y.d_2(Handler(Looper.getMainLooper()))
                }
            }
            // The instance lives in y.g_2.a rather than in a y.d_2 field, and the y.g_2 class is
            // the lock.
            instance = y.g_2.a
        }
        return instance
    }
