package app.navigation2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Placeholder screens of the classes and activities tabs, as the trending, home and badges ones. */
@Composable
fun ClassesScreen() {
    Text("Classes Screen")
}

@Composable
fun ActivitiesScreen() {
    Text("Activities Screen")
}
