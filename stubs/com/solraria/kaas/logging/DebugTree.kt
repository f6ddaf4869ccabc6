/*
 * Stand-in for the KaaS key SDK's log tree (part of the SDK's entry points, not in this tree): Timber's debug tree.
 */
package com.solraria.kaas.logging

import timber.log.Timber

class DebugTree : Timber.DebugTree()
