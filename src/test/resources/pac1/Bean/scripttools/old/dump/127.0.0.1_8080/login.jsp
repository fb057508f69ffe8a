<html>login sid=abc123</html>
