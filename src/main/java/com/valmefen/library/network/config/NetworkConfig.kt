/*
 * Holds network-wide options as module-internal mutable fields that are filled only through the
 * nested Builder. Callers chain the Builder's setters, each of which stores one value and returns
 * the same Builder, and then call build. Build creates a fresh NetworkConfig and copies every
 * pending value onto it. Every flag defaults to false, the whitelist defaults to an empty list and
 * the user agent defaults to an empty string, so an unset option stays off. Because the fields are
 * internal, code outside this module can only see them through toString.
 */
package com.valmefen.library.network.config

// 네트워크 공통추가 설정
class NetworkConfig {

    internal var isEnabledLogging: Boolean = false
    /**
     * Defaults to an empty list. Build assigns the exact list reference that was passed to
     * setLoggingWhiteList, without making a copy.
     */
    internal var loggingWhiteList: List<String> = mutableListOf<String>()

    internal var isEnabledSystemChecking: Boolean = false

    internal var isEnabledStetho: Boolean = false

    internal var isEnabledLoggingLineBreak: Boolean = false
    internal var isEnabledLoggingJsonFormatter: Boolean = false
    internal var isEnabledCookieJar: Boolean = false
    internal var isSyncApiHeaderCookie: Boolean = false

    internal var addUserAgent: String = ""

    /**
     * Prints all nine fields in declaration order for debugging, and the whitelist is printed by
     * the list's own toString.
     */
    override fun toString(): String {
        return "NetworkConfig(" +
                "isEnabledLogging=$isEnabledLogging" +
                ", loggingWhiteList=$loggingWhiteList" +
                ", isEnabledSystemChecking=$isEnabledSystemChecking" +
                ", isEnabledStetho=$isEnabledStetho" +
                ", isEnabledLoggingLineBreak=$isEnabledLoggingLineBreak" +
                ", isEnabledLoggingJsonFomatter=$isEnabledLoggingJsonFormatter" +
                ", isEnabledCookieJar=$isEnabledCookieJar" +
                ", isSyncApiHeaderCookie=$isSyncApiHeaderCookie" +
                ", addUserAgent=$addUserAgent" +
                ")"
    }

    /**
     * Collects options before any NetworkConfig exists. Setting the same option twice keeps the
     * last value.
     */
    class Builder() {
        private var enabledLogging: Boolean = false
        /**
         * Stored as given rather than copied. If the caller later changes a mutable list, configs
         * that were already built see the change too.
         */
        private var loggingWhiteList: List<String> = mutableListOf<String>()

        private var enabledSystemChecking: Boolean = false

        private var enabledStetho: Boolean = false

        private var enabledLoggingLineBreak: Boolean = false
        private var enabledLoggingJsonFormatter: Boolean = false
        private var enabledCookieJar: Boolean = false
        private var syncApiHeaderCookie: Boolean = false
        private var addUserAgent: String = ""

        fun isEnabledLogging(enable: Boolean): Builder {
            enabledLogging = enable
            return this
        }

        fun setLoggingWhiteList(list: List<String>): Builder {
            loggingWhiteList = list
            return this
        }

        fun isEnabledSystemChecking(enable: Boolean): Builder {
            enabledSystemChecking = enable
            return this
        }

        fun isEnabledStetho(enable: Boolean): Builder {
            enabledStetho = enable
            return this
        }

        fun isEnabledLoggingLineBreak(enable: Boolean): Builder {
            enabledLoggingLineBreak = enable
            return this
        }

        fun isEnabledLoggingJsonFormatter(enable: Boolean): Builder {
            enabledLoggingJsonFormatter = enable
            return this
        }

        fun isEnabledCookieJar(enable: Boolean): Builder {
            enabledCookieJar = enable
            return this
        }

        fun isSyncApiHeaderCookie(enable: Boolean): Builder {
            syncApiHeaderCookie = enable
            return this
        }

        /**
         * Replaces the stored value instead of appending to it, so a second call overwrites the
         * earlier user agent.
         */
        fun addUserAgent(userAgent: String): Builder {
            addUserAgent = userAgent
            return this
        }

        /**
         * Each call makes a new NetworkConfig, so one Builder can produce several configs. Setter
         * calls made afterwards do not reach configs already returned, except through a shared
         * whitelist list.
         */
        fun build(): NetworkConfig {
            return NetworkConfig().also {
                it.isEnabledLogging = enabledLogging
                it.loggingWhiteList = loggingWhiteList
                it.isEnabledSystemChecking = enabledSystemChecking
                it.isEnabledStetho = enabledStetho
                it.isEnabledLoggingLineBreak = enabledLoggingLineBreak
                it.isEnabledLoggingJsonFormatter = enabledLoggingJsonFormatter
                it.isEnabledCookieJar = enabledCookieJar
                it.isSyncApiHeaderCookie = syncApiHeaderCookie
                it.addUserAgent = addUserAgent
            }
        }
    }
}
