/*
 * Binds each Project to the platform's one-line list item, and DiffUtil matches projects by code
 * across submitted lists.
 */
package selectoradapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import domain.Project

/** The projects of the selector's sheet, one row each showing its name; a tap on a row gives its project. */
class ProjectSelectableAdapter(
    private val onProjectClick: (Project) -> Unit,
) : ListAdapter<Project, ProjectSelectableAdapter.ProjectViewHolder>(ProjectDiff) {

    class ProjectViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)

    /**
     * The root of simple_list_item_1 is a TextView, which is why the cast holds and the holder
     * keeps that view as its only field.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProjectViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView,
    )

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        val project = getItem(position)
        /**
         * A project with an empty name shows its code instead: name "" with code "P7" shows "P7".
         * A name made of spaces is not empty, so it shows as it is.
         */
        holder.nameView.text = project.name.ifEmpty { project.code }
        /**
         * The listener captures the project bound at this point, and a rebind replaces it.
         */
        holder.nameView.setOnClickListener { onProjectClick(project) }
    }

    private object ProjectDiff : DiffUtil.ItemCallback<Project>() {
        override fun areItemsTheSame(oldItem: Project, newItem: Project) = oldItem.code == newItem.code
        override fun areContentsTheSame(oldItem: Project, newItem: Project) = oldItem == newItem
    }
}
