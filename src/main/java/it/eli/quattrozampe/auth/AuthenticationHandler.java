package it.eli.quattrozampe.auth;

public class AuthenticationHandler {
}
