package com.albelix.welveTra;

public class DeepLinkTask {
}
