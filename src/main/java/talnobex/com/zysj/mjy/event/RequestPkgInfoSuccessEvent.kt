package talnobex.com.zysj.mjy.event

/** The user's package info was loaded. */
class RequestPkgInfoSuccessEvent
