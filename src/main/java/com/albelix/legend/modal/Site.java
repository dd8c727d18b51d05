package com.albelix.legend.modal;

public class Site {
}
