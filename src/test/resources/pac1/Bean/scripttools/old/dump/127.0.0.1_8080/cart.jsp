<html>cart</html>
