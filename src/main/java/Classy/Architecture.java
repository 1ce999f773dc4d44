package Classy;

public class Architecture //define a MP architecture
{
	Processor [] ps ;
	int lcm ; //processors with different freq. need a lcm value for global clocking trigger
	double timeCostPerTick ; //clk ticks evolves based on the current processor freq.
	//so a factor to convert the 'costs at each tick' to the 'costs at each second'
	//timeCostPerTick = timePerSecond/lcm !!!
	
	public Architecture (Processor [] processors)
	{
		this.ps = processors ;
	}
	
	/**
	 * Ignores processors at frequency 0. If all are 0, lcm stays 0 and a later 1000.0/lcm gives
	 * Infinity. For 200, 300 and 450 the result is 1800.
	 */
	public void computeCurrentLCM ()
	{
		int l = 0 ;
		int i, j ;
		
		for (i=0 ; i<ps.length ; i++)
			if (ps[i].frequency!=0) //find the first active processor to obtain its freq
			{
				l = ps[i].frequency ;
				break ;
			}
		
		for (j=i+1 ; j<ps.length ; j++)
			if (ps[j].frequency!=0)
				l = computeLCMForTwo(ps[j].frequency , l);
		
		lcm = l ;
	}
	
	public void computeGlobalLCM ()
	{
		int l = 1 ;
		for (int i=0 ; i<ps.length ; i++)
		  for (int j=0 ; j<ps[i].freqSet.length ; j++)
		 {
			 l = computeLCMForTwo(ps[i].freqSet[j] , l) ;
		 }
		
		lcm = l ;
	}	
	
	public void computeAndSetReferTicks ()
	{
		// For lcm 1800 this is about 0.556.
		timeCostPerTick = 1000.0/lcm ;
		for (int i=0 ; i<ps.length ; i++)
		{
			ps[i].computeReferTicks(lcm) ;
		}
	}
	
	
	
	/**
	 * Tries multiples of the larger value. A zero argument makes the modulo throw
	 * ArithmeticException.
	 */
	public int computeLCMForTwo (int a, int b)
	{
		int lcm = 0 ;
		int big, small ;
		
		if (a>b)
		{
			big = a ;
			small = b ;
		}
		else
		{
			big = b ;
			small = a ;
		}
		
		for (int i=1 ; i<=big ; i++)
			if (big*i%small==0)
			{
				lcm = big*i ;
				break ;
			}		
		
		if (lcm==0) //!!! there is a problem
			System.exit(0) ;
		
		return lcm ;
	}	
}
