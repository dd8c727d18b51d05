package com.albelix.gsActivity;

public class LoginFailureTask {
}
