package com.albelix.legend;

public class ModalResultTask {
}
