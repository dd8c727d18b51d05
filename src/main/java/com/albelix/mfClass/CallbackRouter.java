package com.albelix.mfClass;

public class CallbackRouter {
}
