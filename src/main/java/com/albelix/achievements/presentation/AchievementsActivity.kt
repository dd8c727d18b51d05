/*
 * Shows achievement categories in a RecyclerView built in code, with one plain TextView row per
 * category. onCreate attaches the adapter first and then gives it the result of buildCategories,
 * which filters categories by selectedCategory. selectCategory only stores the choice, so the rows
 * change only when setCategories gets a new list.
 */
package com.albelix.achievements.presentation

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The member's achievements, one tab a category; the list shows the categories of the selected
 * tab.
 */
class AchievementsActivity : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    val adapter = CategoryAdapter()
    /**
     * Each category is compared with it by equals; null turns the filter off.
     */
    var selectedCategory: Any? = null
    /**
     * Starts empty, so the list has zero rows unless this is assigned before onCreate runs.
     */
    var categories: List<Any?> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        setContentView(recyclerView)
        // This runs after the adapter is attached, so notifyDataSetChanged reaches a RecyclerView
        // that is already set up.
        adapter.setCategories(buildCategories())
    }

    /** The categories to show: the selected one, or all when none is selected. */
    fun buildCategories(): List<Any?> =
        if (selectedCategory == null) categories else categories.filter { it == selectedCategory }

    class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<Any?> = emptyList()

        /**
         * The caller's list is kept as it is, and every row is redrawn.
         */
        fun setCategories(categories: List<Any?>) {
            items = categories
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        /**
         * A null category has no toString, so its row shows empty text.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position]?.toString()
        }
    }

    companion object {
        @JvmStatic
        fun selectCategory(activity: AchievementsActivity, category: Any?) {
            activity.selectedCategory = category
        }
    }
}
