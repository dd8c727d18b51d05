package com.albelix.mfClass.spotbooking

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.Gson

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarContent(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
        }
    )
}

@Composable
fun RowScope.ButtonLabelContent(label: String, elevation: Float) {
    Text(text = label, fontSize = elevation.sp)
}

/**
 * The grid of spots (row by row, scrolling both ways), the data's buttons, enabled once a spot is
 * chosen (the first books the chosen spot, any other leaves without one), and the zoom buttons.
 */
@Composable
fun SpotBookingContent(
    uiState: SpotBookingUiState,
    viewModel: SpotBookingViewModel,
    onConfirm: (Boolean, String) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize().padding(top = 64.dp)) {
        val data = uiState.spotData
        if (uiState.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        } else if (data != null) {
            val elements = uiState.spotElements
            val scale = uiState.zoomScale
            val width = (data.itemWidth * scale).toFloat()
            val height = (data.itemHeight * scale).toFloat()
            val fontSize = (data.style.fontSize?.toFloatOrNull() ?: 12f) * scale
            Column(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .horizontalScroll(rememberScrollState())
                        .verticalScroll(rememberScrollState())
                        .padding(data.itemPadding.dp),
                    verticalArrangement = Arrangement.spacedBy(data.itemPadding.dp)
                ) {
                    for (row in 0 until data.noOfRows) {
                        Row(horizontalArrangement = Arrangement.spacedBy(data.itemPadding.dp)) {
                            for (column in 0 until data.noOfColumns) {
                                val index = row * data.noOfColumns + column
                                SpotCell(
                                    element = elements[index],
                                    index = index,
                                    selectedId = uiState.selectedIndex,
                                    data = data,
                                    width = width,
                                    height = height,
                                    zoomScale = fontSize,
                                    selected = data.viewOnly == true,
                                    onSelect = { viewModel.selectSpot(elements[it].spotId, elements) }
                                )
                            }
                        }
                    }
                }
                if (data.viewOnly != true) {
                    data.buttons.forEachIndexed { i, button ->
                        SpotActionButton(
                            label = button.title,
                            fillColor = parseHexColor(button.backgroundColor),
                            textColor = parseHexColor(button.foregroundColor),
                            elevation = button.fontSize?.toFloatOrNull() ?: 18f,
                            enabled = uiState.selectedIndex != null,
                            onClick = {
                                val spot = uiState.selectedIndex?.let { elements.getOrNull(it)?.matrix }
                                onConfirm(i == 0 && spot != null, Gson().toJson(spot))
                            }
                        )
                    }
                }
            }
            val zoomIn = remember(viewModel) { SpotBookingCallback(viewModel, 0) }
            val zoomOut = remember(viewModel) { SpotBookingCallback(viewModel, 1) }
            Column(
                modifier = Modifier.align(Alignment.BottomEnd).padding(end = 20.dp, bottom = 80.dp),
                verticalArrangement = Arrangement.spacedBy(13.dp)
            ) {
                FloatingActionButton(onClick = { zoomIn.invoke() }) { Icon(Icons.Filled.Add, contentDescription = null) }
                FloatingActionButton(onClick = { zoomOut.invoke() }) { Icon(Icons.Filled.Clear, contentDescription = null) }
            }
        }
    }
}
