/*
 * Shows a list of ObjectName items in a spinner and writes each item's name into a TextView drawn
 * in white. The closed spinner view and the drop-down rows both go through one helper. The two
 * paths differ only in the platform layout that the helper inflates.
 */
package com.milabex.controllers.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.milabex.milabex.api.models.ObjectName
import com.milabex.pro.R

class HotelObjectsAdapter(
    context: Context,
    @LayoutRes resource: Int,
    @IdRes textViewResourceId: Int,
    objects: List<ObjectName>
) : ArrayAdapter<ObjectName>(context, resource, textViewResourceId, objects) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
            getViewForHotel(position, convertView, parent, android.R.layout.simple_spinner_item)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) =
            getViewForHotel(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item)

    private fun getViewForHotel(position: Int, convertView: View?, parent: ViewGroup, @LayoutRes layout: Int): View {
        // A recycled view is reused as it is. Otherwise the given platform layout is inflated, and
        // its root must be a TextView for the cast to succeed.
        val view = convertView as TextView? ?: inflater.inflate(layout, null, false) as TextView
        // A null item gives null text, so the row shows as empty.
        view.text = getItem(position)?.name
        // The color is looked up on every call and applied to recycled views as well as new ones.
        val textColor = ContextCompat.getColor(context, R.color.white)
        view.setTextColor(textColor)
        return view
    }
}
