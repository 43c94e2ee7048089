/*
 * Builds a single-choice dialog listing the servers from the string array resource, with the saved
 * server preselected. Each tap hands the chosen server string to the listener.
 */
package com.milabex.login

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import com.milabex.lib.wrapper.preferences.PreferencesWrapper
import com.milabex.pro.R
import javax.inject.Inject

class ChooseServerDialogBuilder @Inject constructor(
    private val preferences: PreferencesWrapper
) {

    fun build(context: Context, listener: (String) -> Unit): Dialog {
        val servers = context.resources.getStringArray(R.array.servers)
        val currentServerIndex = servers.indexOf(preferences.getServer())
        return AlertDialog.Builder(context)
            .setTitle(R.string.choose_server)
            .setCancelable(true)
            .setSingleChoiceItems(servers, if (currentServerIndex < 0) 0 else currentServerIndex) { _, which -> listener(servers[which]) }
            .create()
    }
}
