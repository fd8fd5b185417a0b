/*
 * Stand-in for the reserve ad network (see NoAdNetwork): it never has an ad.
 */
package com.mivorio.dev689035.app714766;

final class ReserveNetwork extends NoAdNetwork {
}
