/*
 * Declares an empty abstract class with no fields, methods or state.
 */
package com.tencent.thumbplayer.adapter.apimodel;

public abstract class e$$ExternalSyntheticApiModelOutline0 {
}
