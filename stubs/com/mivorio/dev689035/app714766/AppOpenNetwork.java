/*
 * Stand-in for the app-open ad network (see NoAdNetwork): it never has an ad.
 */
package com.mivorio.dev689035.app714766;

final class AppOpenNetwork extends NoAdNetwork {
}
