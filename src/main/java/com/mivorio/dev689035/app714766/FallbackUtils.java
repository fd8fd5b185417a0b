/*
 * An empty final class: it declares no fields, methods or constructors.
 */
package com.mivorio.dev689035.app714766;

public final class FallbackUtils {
}
