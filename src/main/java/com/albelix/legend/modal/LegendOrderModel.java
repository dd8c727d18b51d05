package com.albelix.legend.modal;

public class LegendOrderModel {
}
