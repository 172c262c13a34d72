// Left out of src/main/java/app/api/RequestConfigurer.kt: kind 2 (a cached search query built on
// drake Net's cache internals x5.a_2.READ_THEN_REQUEST and CacheMaxAge, which the Net stand-in does not
// have). Nothing in the app asks for kind 2. Kept here unchanged.

import abtest.CacheMaxAge

            2 -> {
                // param must be a UrlRequest; both the OkHttp builder and the URL are taken from
                // it.
                val builder2 = param as UrlRequest
                val builder3 = builder2.okHttpRequest
                val mode = x5.a_2.READ_THEN_REQUEST
                // Tags are keyed by class, so each of the two tag calls replaces any earlier tag
                // of that class.
                val type = x5.a_2::class.java
                builder3.tag(type, mode)
                // One day is 86,400,000 ms.
                val tag = CacheMaxAge(TimeUnit.DAYS.toMillis(1))
                val cls = CacheMaxAge::class.java
                builder3.tag(cls, tag)
                // The search parameter is set only when query is non-null; otherwise the URL is
                // left unchanged.
                if (this.query != null) {
                    builder2.httpUrl.setQueryParameter("search", this.query)
                }
                // The branch evaluates to Unit, so kind 2 produces no value.
                Unit
            }

