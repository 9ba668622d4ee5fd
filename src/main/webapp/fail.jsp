<html><head><title>fail</title></head>
<body><h1>fail</h1><p>The request failed.</p></body></html>
