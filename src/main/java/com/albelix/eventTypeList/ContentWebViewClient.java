package com.albelix.eventTypeList;

public class ContentWebViewClient {
}
