/*
 * Stand-in for the rewarded ad network. Ad services are not rebuilt here: like the
 * app's own NoOpNetworkOne, it never has an ad.
 */
package com.mivorio.dev689035.app714766;

final class RewardedNetwork extends NoOpNetworkOne {
}
